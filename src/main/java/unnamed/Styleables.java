package unnamed;

import com.eltedex.andconnection.R;

/**
 * Styleable attribute sets (res/values/attrs*.xml), as R.styleable gives them.
 */
public class Styleables {
    public static final int[] optimize = R.styleable.optimize;
    public static final int optimize_wtIdentifier = R.styleable.optimize_wtIdentifier;
    public static final int[] CirclePercentBar = R.styleable.CirclePercentBar;
}
