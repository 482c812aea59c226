package nl.obvorix.framework.app.fragments;

/**
 *  Basisklasse voor fragment controllers.
 */
public class ControllerFragment extends BaseFragment {

}
