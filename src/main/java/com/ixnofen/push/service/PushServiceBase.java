/*
 * Empty package-private class with no members or behaviour.
 */
package com.ixnofen.push.service;

class PushServiceBase
{
}
