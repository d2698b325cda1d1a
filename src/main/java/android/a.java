package android;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Command: holds the request and the callback; execute() runs it.
 */
public abstract class a<RQ, RS> {

    protected ProjectActivity activity;
    protected RQ request;
    protected av<RS> listener;

    public a(ProjectActivity activity, RQ request, av<RS> listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public abstract void execute();
}
