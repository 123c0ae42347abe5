/*
 * Wraps an OpeningTriggerAction in a new OrigoOpeningTriggerAction and maps null to null. Each
 * call also updates two static counters that all callers share, using add-by-bit-ops steps whose
 * parity picks a branch.
 */
package com.selbevia.origo.api.mapping.ble;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;

public final class OrigoOpeningTriggerActionFactory {
    public static OrigoOpeningTriggerAction wrap(OpeningTriggerAction openingTriggerAction) {
        int currentState = nextState;
        int common = currentState & 0x4d;
        // -(-x) is x and combined is currentState | 0x4d, so the stored value reduces to
        // (currentState + 0x4d) % 128; 0 gives 77.
        int combined = -(-(currentState ^ 0x4d | common));
        stateIndex = ((common & combined) + (common | combined)) % 128;
        if (openingTriggerAction == null) {
            int doubled = (currentState ^ 0x4f | currentState & 0x4f) << 1;
            int negated = -(~currentState & 0x4f | currentState & ~0x4f);
            // doubled + negated is 2 * (c | 0x4f) - (c ^ 0x4f), so state is currentState + 0x4f.
            int state = ((doubled | negated) << 1) - (doubled ^ negated);
            stateIndex = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return null;
        }
        // Each call builds a new wrapper, so two calls with the same action return distinct
        // objects.
        OrigoOpeningTriggerAction action = new OrigoOpeningTriggerAction(openingTriggerAction);
        int updatedState = stateIndex;
        int updatedCommon = updatedState & 0x55;
        int updatedCombined = updatedState ^ 0x55 | updatedCommon;
        // Reduces to (stateIndex + 0x55) % 128, since combined is stateIndex | 0x55 and the sum
        // adds common to combined.
        nextState = ((updatedCommon ^ updatedCombined) + ((updatedCombined & updatedCommon) << 1)) % 128;
        return action;
    }

    private static int nextState = 0;
    private static int stateIndex = 1;
}
