package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: the framework's Fragment, so that a framework
 * Activity hosts it and its life cycle, getContext and getString come from the framework.
 */
public class Fragment extends android.app.Fragment {
}
