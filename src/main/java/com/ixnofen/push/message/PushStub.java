/*
 * Empty class with no fields, methods or behaviour.
 */
package com.ixnofen.push.message;

public class PushStub {
}
