/*
 * Contract for views driven by Optimize factors, declaring loadFactors and hasActions.
 */
package unnamed;

/**
 * A view whose look comes from Optimize factors.
 */
public interface OptButtonView {
    void loadFactors();

    boolean hasActions();
}
