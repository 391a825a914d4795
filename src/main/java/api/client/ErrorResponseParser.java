/*
 * Contract for turning a failed Retrofit response into an ErrorResponse.
 */
package api.client;

import retrofit2.Response;

import api.error.ErrorResponse;

public interface ErrorResponseParser {
    ErrorResponse parseErrorFrom(Response<?> response);
}
