package android;

/**
 * Holder of the fragment transaction animations (a bh.c).
 */
public class FragmentTransitions {

    public static class Animations extends bh.c {

        public Animations(int enter, int exit, int popEnter, int popExit) {
            super(enter, exit, popEnter, popExit);
        }
    }
}
