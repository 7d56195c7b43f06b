/*
 * Fills in the base web view fragment's hooks for a tab: the start URL comes from the arguments,
 * link interception is switched on, and no back icon is shown.
 */
package unnamed;

import com.eltedex.andconnection.base.BaseWebViewFragment;

/**
 * The rights tab: the web page whose "url" argument the main screen passes. Links tapped in it open in a
 * new web screen, so the tab stays on its own page; it is a tab's root, so it shows no back icon.
 */
public class RightsFragment extends BaseWebViewFragment {

    @Override
    public void getDataBeforeInit() {
        if (getArguments() != null) {
            // With no arguments, mOriginalUrl keeps whatever value the base class already holds.
            mOriginalUrl = getArguments().getString("url");
        }
    }

    /** The page title already shows in this tab's own header (tv_head_title); nothing else shows it. */
    @Override
    public void updateTitle(String title) {
    }

    @Override
    public boolean shouldInterceptUrl() {
        // Returning true sends tapped links through the base class's interception path instead of
        // letting this page follow them.
        return true;
    }

    @Override
    public boolean showTopBackIcon() {
        return false;
    }
}
