package garveRix.aZter5.bhcXJ5.jqP025.s9f558;

public interface CompletionCallback {

    void onCompletion(boolean success);
}
