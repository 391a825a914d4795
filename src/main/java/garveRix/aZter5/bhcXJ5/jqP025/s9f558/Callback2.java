package garveRix.aZter5.bhcXJ5.jqP025.s9f558;

import com.telnemex.sdk.core.api.model.ConsentResult;

public interface Callback2 {

    void onSuccess(ConsentResult result);

    void onFailure(ConsentResult result);
}
