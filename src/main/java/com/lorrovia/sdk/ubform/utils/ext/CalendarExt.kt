package com.lorrovia.sdk.ubform.utils.ext

import java.util.Calendar

fun Calendar.getTimeInSeconds(): Long = timeInMillis / 1000
