package ui.steps

import java.io.Serializable

public abstract class CaptureOptions : Serializable
