package com.talnodex.lib.authority;

/**
 * Answers authority questions for the authority library; the app binds it to
 * com.talnodex.authority.AuthorityManager in LibModule and the library reaches it through
 * AuthorityLibFactory.getAuthorityProvider().
 */
public interface AuthorityProvider {

    /**
     * Returns whether the current user holds the given authority, e.g. a module code "M_REPORT".
     */
    boolean hasAuthority(String authorityRule);
}
