// Stand-in for React Native's ReactHost (React Native is not served here).
package com.facebook.react

interface ReactHost
