/*
 * Adapts BaseWebViewFragment to its hosting activity through the base class's hooks. Arguments are
 * read before init, and titles and the close-button signal are posted as EventBus messages instead
 * of going to the fragment's own header.
 */
package unnamed;

import com.eltedex.andconnection.base.BaseWebViewFragment;

/**
 * The page of WebViewActivity, on its "url" argument. The activity has its own title bar, so the
 * fragment's header is hidden and the page title goes to the activity (SET_TITLE); once the page has
 * gone on to a second page, the activity shows its close button (SHOW_CLOSE_BUTTON). Links open in place.
 */
public class WebFragment extends BaseWebViewFragment {

    @Override
    public void getDataBeforeInit() {
        // Without arguments, mOriginalUrl is left as it was.
        if (getArguments() != null) {
            mOriginalUrl = getArguments().getString("url");
        }
        hideHeaderLayout();
    }

    @Override
    public void updateTitle(String title) {
        EventBusUtil.post(new EventMessage2<>(EventType.SET_TITLE, title));
    }

    @Override
    public boolean shouldInterceptUrl() {
        return false;
    }

    @Override
    public boolean showTopBackIcon() {
        return false;
    }

    @Override
    public void onPageFinishCallback() {
        // canGoBack is false on the first page, so nothing is posted until the user has gone on to
        // another page.
        if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            EventBusUtil.post(new EventMessage2<>(EventType.SHOW_CLOSE_BUTTON));
        }
    }

    public void refresh() {
        // Reloads mOriginalUrl, so refresh returns to the first page rather than the current one.
        reLoadUrl(mOriginalUrl);
    }
}
