/*
 * An empty class; it declares no fields or methods.
 */
package com.valvabex.dfish.cache.message;

public class Message
{
}
