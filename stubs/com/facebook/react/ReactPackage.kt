// Stand-in for React Native's ReactPackage (React Native is not served here): a package of native modules.
package com.facebook.react

interface ReactPackage
