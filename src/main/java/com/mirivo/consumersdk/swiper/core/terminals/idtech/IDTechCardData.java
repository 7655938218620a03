package com.mirivo.consumersdk.swiper.core.terminals.idtech;

import com.mirivo.consumersdk.swiper.core.terminals.CardSwipeData;

/** Card data read by the VP3300 reader. */
public class IDTechCardData extends CardSwipeData {
}
