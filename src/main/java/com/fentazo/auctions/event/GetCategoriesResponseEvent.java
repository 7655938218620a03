/*
 * Event holding one CategoriesResponse in a public field, with no getter and no copying.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CategoriesResponse;

public final class GetCategoriesResponseEvent {
    public CategoriesResponse categories;
    public GetCategoriesResponseEvent(CategoriesResponse categories){
        super();
        this.categories = categories;
    }
}
