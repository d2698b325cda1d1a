/*
 * Empty score request that can be obtained from outside only through create(), since the
 * constructor is private.
 */
package br.com.teldelia.carroconectado.model.online.score;

import android.IRequest;

public class ScoreRequest implements IRequest {

    private ScoreRequest() {
    }

    public static ScoreRequest create() {
        return new ScoreRequest();
    }

}
