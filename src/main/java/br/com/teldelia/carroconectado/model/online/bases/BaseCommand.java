/*
 * Base for request/response commands that adds a string resource id for the error message to the
 * activity, request and callback passed to the parent.
 */
package br.com.teldelia.carroconectado.model.online.bases;

import android.a;
import android.av;
import android.support.annotation.StringRes;

import br.com.calbetor.viewcontroller.ProjectActivity;

public abstract class BaseCommand<RQ, RS> extends a<RQ, RS> {

    public final int rscErrorMessage;

    public BaseCommand(ProjectActivity activity, RQ request, @StringRes int rscErrorMessage, av<RS> callback) {
        super(activity, request, callback);
        this.rscErrorMessage = rscErrorMessage;
    }
}
