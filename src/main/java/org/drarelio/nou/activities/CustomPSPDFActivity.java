package org.drarelio.nou.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.ui.PSPDFActivity;

import org.drarelio.nou.R;

public class CustomPSPDFActivity extends PSPDFActivity {

    public final static String GUIDELINE_ID = "GUIDELINE_ID";
    /**
     * The id compared against the selected menu item's id to open the resources screen.
     */
    private  final int MENU_ITEM_RESOURCES_ID = 34324325;

    private Menu toolbarMenu;

    @Override
    public void onDocumentLoaded(PSPDFDocument document) {
        //We don't do anything in this method
    }

    @Override
    public void onDocumentLoadFailed(Throwable throwable) {
        //We don't do anything in this method
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The viewer rebuilds its menu here, so the resources item is added after it.
        super.onPrepareOptionsMenu(menu);
        toolbarMenu = menu;
        toolbarMenu.add(Menu.NONE, MENU_ITEM_RESOURCES_ID, Menu.NONE, R.string.resources)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item skips the check but is still passed to the superclass.
        if(item != null) {
            if (item.getItemId() == MENU_ITEM_RESOURCES_ID) {
                goToReseourcesActivity();
            }
        }
        // Called for every item, including the resources item, so the parent's handling always
        // runs.
        return super.onOptionsItemSelected(item);
    }

    private void goToReseourcesActivity() {
        //Start Resources Activity
        Intent intent = new Intent(this, ResourcesActivity.class);
        // Forwards the guideline id from this activity's intent, defaulting to 0 when it was not
        // supplied.
        intent.putExtra(GUIDELINE_ID, getIntent().getIntExtra(GUIDELINE_ID, 0));
        startActivity(intent);
    }
}
