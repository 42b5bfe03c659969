package credentials.ipc;

import credentialsapi.CredentialsApi;

/**
 * The default CredentialsApi implementation.
 */
public final class DefaultCredentialsApi implements CredentialsApi {
}
