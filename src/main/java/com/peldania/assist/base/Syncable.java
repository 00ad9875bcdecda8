/*
 * Empty marker interface; implementers take on a type but no methods.
 */
package com.peldania.assist.base;

public interface Syncable {

}
