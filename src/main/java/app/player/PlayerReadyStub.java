/*
 * Declares no members, so only the implicit default constructor exists.
 */
package app.player;

public class PlayerReadyStub {
}
