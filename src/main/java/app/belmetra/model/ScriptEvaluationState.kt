package app.belmetra.model

/** Whether the SDK-config script still has to be run in the loaded page. */
enum class ScriptEvaluationState { NOT_EVALUATED, SHOULD_EVALUATE, EVALUATED }
