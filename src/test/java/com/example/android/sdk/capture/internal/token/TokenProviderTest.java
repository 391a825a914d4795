package com.example.android.sdk.capture.internal.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import api.client.token.ApiToken;
import app.exceptions.MessageException;
import app.kit.api.client.auth.login.LoginTokenSource;

/** The SDK's token provider: which host tokens it takes, and what the API client reads from them. */
public class TokenProviderTest {

    private static final class LoginToken extends ApiToken implements LoginTokenSource {
        LoginToken(String value, String appId) {
            super(value, appId);
        }
    }

    private static String jwt(String payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    @Test
    public void aLoginTokenGivesTheUrlAndUserOfItsPayloadAndKeepsItsAppIdOnUpdate() {
        TokenProvider provider = new TokenProvider(new LoginToken(
                jwt("{\"url\":\"http://127.0.0.1:8080/\",\"customer_user_hash\":\"user-1\"}"), "app-1"));

        assertEquals("http://127.0.0.1:8080/", provider.provideToken().buildUrl());
        assertEquals("user-1", provider.provideToken().getCustomerUserHash());
        assertFalse(provider.provideToken().isDemoToken());

        provider.updateToken$iiandroidapp(jwt("{\"demo\":true}"));
        assertTrue(provider.provideToken().isDemoToken());
        assertEquals("app-1", provider.provideToken().getAppId());
    }

    @Test
    public void aTokenThatIsNoLoginTokenIsRefused() {
        TokenProvider provider = new TokenProvider(new ApiToken("plain", "app-1") { });

        assertThrows(MessageException.class, provider::provideToken);
        assertThrows(MessageException.class, () -> provider.updateToken$iiandroidapp("other"));
    }
}
