package com.ceabs.library.okhttpmodel;

import java.io.Serializable;

/**
 * Base of the models OkHttpModel parses. A failed call comes back as a new instance whose
 * exception field says what went wrong; the field is not part of the JSON.
 */
public class JsonModel implements Serializable {

    public transient Exception exception;
}
