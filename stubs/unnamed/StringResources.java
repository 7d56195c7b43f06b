package unnamed;

import com.eltedex.andconnection.R;

/**
 * Stand-in for the Heytap (OPPO) push SDK's string resources: the default channel's name.
 */
public class StringResources {
    public static final int system_default_channel = R.string.system_default_channel;
}
