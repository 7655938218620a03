/*
 * Shows the documents of the lot passed in the intent in a single fragment, with the drawer
 * disabled and home closing the screen.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.LotDocumentsFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class DocumentActivity extends MenuDrawerActivity {

	public static final String EXTRA_LOT_DETAILS = DocumentActivity.class.getName() + ".lotDetails";
	
    private AuctionLotSummaryEntry lot;
   
    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle(getString(R.string.activity_documents_title));
        setMenuDrawerEnabled(false);
        
        final Bundle extras  = getIntent().getExtras();
        
        // Without extras no fragment is added and the layout stays empty.
        if (extras != null) {
            lot =  extras.getParcelable(EXTRA_LOT_DETAILS);
            
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();
            // replace swaps out whatever the container already holds, so the container holds only
            // this fragment after the commit.
            transaction.replace(R.id.fragment, LotDocumentsFragment.newInstance(lot));
            transaction.commit();
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case android.R.id.home:
			// Home finishes directly instead of going through the back dispatcher.
			finish();
			return true;
		}
    	return super.onOptionsItemSelected(item);
    }
    
}
