package org.drarelio.nou.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.drarelio.nou.R;

/**
 * The side drawer: a search field and the rows that switch screens. A row reports its position
 * to the callbacks; the screens' rows show their icon highlighted while that screen is active.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    /**
     * A position is an index into ROWS, so reordering ROWS changes what each position means to the
     * callbacks.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);

        void closeDrawer();
    }

    /**
     * The rows, by position.
     */
    private static final int[] ROWS = {
            R.id.drawer_about,
            R.id.drawer_invites,
            R.id.drawer_settings,
            R.id.drawer_guidelines,
            R.id.drawer_newsfeed,
            R.id.drawer_reports,
            R.id.drawer_reccomendations
    };

    /**
     * Row, icon and highlighted icon of the rows that have icons.
     */
    private static final int[][] ICONS = {
            {R.id.drawer_guidelines, R.drawable.ic_menu_guidelines_drawer_icon, R.drawable.ic_menu_guidelines_drawer_icon_selected},
            {R.id.drawer_newsfeed, R.drawable.ic_menu_feed_drawer_icon, R.drawable.ic_menu_feed_drawer_icon_selected},
            {R.id.drawer_reports, R.drawable.ic_menu_reports_drawer_icon, R.drawable.ic_menu_reports_drawer_icon_selected},
            {R.id.drawer_reccomendations, R.drawable.ic_menu_recommendations_drawer_icon, R.drawable.ic_menu_recommendations_drawer_icon_selected}
    };

    /**
     * May stay null; clicks are then ignored.
     */
    private NavigationDrawerCallbacks callbacks;
    private View drawer;
    private EditText searchInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawer = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        searchInput = drawer.findViewById(R.id.drawer_search_input);
        // Every id in ROWS must exist in the layout, or findViewById returns null here.
        for (int row : ROWS) {
            drawer.findViewById(row).setOnClickListener(this);
        }
        return drawer;
    }

    public void setCallbacks(NavigationDrawerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        for (int position = 0; position < ROWS.length; position++) {
            // The index reported: drawer_about is 0 and drawer_reccomendations is 6.
            if (ROWS[position] == v.getId() && callbacks != null) {
                callbacks.onNavigationDrawerItemSelected(position);
            }
        }
    }

    public void clearSearchInput() {
        // Null text empties the field.
        searchInput.setText(null);
    }

    /**
     * Highlights the icon of the row with this id and no other; ids that are not the drawer's rows
     * change nothing.
     */
    public void setActiveIcon(int screenId) {
        boolean isRow = false;
        for (int row : ROWS) {
            // An id not in ROWS, such as nav_guidelines, returns early and leaves the highlight
            // set by the drawer's own id.
            isRow |= row == screenId;
        }
        if (!isRow) {
            return;
        }
        for (int[] icon : ICONS) {
            // drawer is set only in onCreateView, so this must run after it.
            TextView row = drawer.findViewById(icon[0]);
            // A row without an icon, like drawer_settings, highlights nothing and turns all four
            // icons plain.
            row.setCompoundDrawablesWithIntrinsicBounds(icon[0] == screenId ? icon[2] : icon[1], 0, 0, 0);
        }
    }
}
