/*
 * Adds no fields; the repository uses only its inherited error state and exception.
 */
package br.com.teldelia.carroconectado.model.online.updatepassword;

import android.Model;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

public class UpdatePasswordResponse extends BaseResponse implements Model {}
