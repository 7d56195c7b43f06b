package unnamed;

/**
 * Stand-in for the youth Banner 1.4 click listener (com.youth.banner, not served in its 1.4 form; the app
 * imports it under this name): told the position of the image that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
