package unnamed;

import com.eltedex.andconnection.R;

/**
 * Style resources that the SDK uses.
 */
public class Styles {
    public static final int Theme_AppCompat_Dialog = R.style.Theme_AppCompat_Dialog;
}
