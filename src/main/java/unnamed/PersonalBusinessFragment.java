package unnamed;

/**
 * The personal business tab: a web tab like the rights tab, on the link the main screen passes.
 */
public class PersonalBusinessFragment extends RightsFragment {
}
