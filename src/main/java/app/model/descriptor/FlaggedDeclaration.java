/*
 * Function declaration contract exposing five boolean modifier flags: infix, operator, inline,
 * external and suspend.
 */
package app.model.descriptor;

import markers.FunctionMarker;

public interface FlaggedDeclaration extends Declaration, FunctionMarker {
    boolean isInfix();

    boolean isOperator();

    boolean isInline();

    boolean isExternal();

    boolean isSuspend();

}
