/*
 * Response model for logout; it adds nothing to BaseResponse.
 */
package br.com.teldelia.carroconectado.model.online.logout;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

public class LogoutResponse extends BaseResponse {

}
