/* Stand-in for the game engine's libcocos2dcpp.so and the billing SDK's libmegjb.so: an empty
 * shared library, so that System.loadLibrary and System.load find something to load. */
