/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

public class EmptyBean implements Serializable {
}
