/*
 * Single-method contract that turns a SizeRequest into a resolved result object.
 */
package ui.view;

import request.SizeRequest;

public interface Resolver {
    Object resolve(SizeRequest constraints);
}
