package android;

/**
 * Dialog listeners; each is a bh.b, so it goes wherever a yes/no listener is expected.
 */
public class DialogHelper {

    public interface OnButtonClickListener extends bh.b {
    }

    public interface ButtonListener extends bh.b {
    }

    public interface ButtonClickListener extends bh.b {
    }
}
