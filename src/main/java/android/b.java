package android;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Repository: answers a request from the mock (strategy 2) or from the web service (strategy 4); the
 * mock's offline task calls onPreExecute itself, the web service path calls it here before sending.
 */
public abstract class b<RQ, RS> {

    protected ProjectActivity activity;
    protected av<RS> iTaskResult;

    public b(ProjectActivity activity, av<RS> iTaskResult) {
        this.activity = activity;
        this.iTaskResult = iTaskResult;
    }

    public void executeStrategy(RQ request) throws IllegalAccessException {
        switch (strategyType()) {
            case 2:
                fromMock();
                break;
            case 4:
                iTaskResult.onPreExecute();
                fromWS(request);
                break;
        }
    }

    protected abstract void fromMock();

    protected abstract void fromWS(RQ request) throws IllegalAccessException;

    protected abstract int strategyType();
}
