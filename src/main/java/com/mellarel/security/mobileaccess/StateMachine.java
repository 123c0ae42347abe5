package com.mellarel.security.mobileaccess;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A generic state machine.
 * <p>
 * The class is written so that declarations are easy to read. For example:
 * <pre>
 * stateMachine
 *      .transition()
 *      .from(StateIdle)
 *      .to(StateExiting)
 *      .withEvent(EventCompleted)
 *      .handler((arg, fromState) -> statusStream.onComplete());
 * </pre>
 * <p>
 * Each transition is keyed by a start state and an event; triggering the event
 * in that start state moves the machine to the transition's end state.
 *
 * @param <TState> the states
 * @param <TEvent> the events that can cause a transition
 */
class StateMachine<TState extends Enum<TState>, TEvent extends Enum<TEvent>> {
    /**
     * Provides type-safe options for handling a transition.
     *
     * @param <TState> the states
     */
    public interface TransitionAction<TState> {
        /**
         * Performs arbitrary actions as a side-effect of transitioning to
         * a new state.
         *
         * @param arg       the argument passed to trigger
         * @param fromState the state the machine left
         */
        void call(@Nullable Object arg, @NonNull TState fromState);
    }

    /**
     * Declares transitions.
     */
    class TransitionBuilder {
        @Nullable
        private TState mToState;

        @Nullable
        private TEvent mEvent;

        @Nullable
        private TState[] mFromStates;

        /**
         * Specifies the destination end state of the builder's transition.
         *
         * @param state the destination state
         * @return this builder
         */
        @NonNull
        public TransitionBuilder to(@NonNull TState state) {
            mToState = state;
            return this;
        }

        /**
         * Specifies the array of source states for the builder's transition.
         *
         * @param states the source states
         * @return this builder
         */
        @SafeVarargs
        public final TransitionBuilder from(@NonNull TState... states) {
            // Keeps the varargs array itself. An empty array is accepted here and rejected only
            // when action runs.
            mFromStates = states;
            return this;
        }

        /**
         * Declares the event that causes the transition.
         *
         * @param event The event that causes the transition.
         * @return this builder
         */
        @NonNull TransitionBuilder withEvent(@NonNull TEvent event) {
            this.mEvent = event;
            return this;
        }

        /**
         * Registers the declared transition with the given action.
         *
         * @param action The action for the transition.
         * @return This state machine.
         * @throws InvalidStateTransitionException If the state and event pair is already declared.
         */
        @SuppressLint("Assert")
        @NonNull
        public StateMachine<TState, TEvent> action(@NonNull TransitionAction<TState> action)
                throws InvalidStateTransitionException {
            // A builder that was never given to, from and withEvent fails here, before anything is
            // registered.
            Util.AssertNotNull(mToState);
            Util.Assert(mFromStates != null && mFromStates.length > 0);
            Util.AssertNotNull(mEvent);

            transitionTo(mToState, mFromStates, mEvent, action);

            return StateMachine.this;
        }

        /**
         * Registers the builder's state and event pair to do nothing but change
         * state whenever a valid transition is triggered.
         *
         * @return This state machine.
         * @throws InvalidStateTransitionException If the state and event pair is already declared.
         */
        @NonNull
        public StateMachine<TState, TEvent> noAction() throws InvalidStateTransitionException {
            // Registers a transition that only changes state. Listeners on getStateChanges still
            // see the new state.
            return action(
                    new TransitionAction<TState>() {
                        @Override
                        public void call(@Nullable Object o, @NonNull TState state) {
                            // do nothing
                        }
                    });
        }

        /**
         * Registers the builder's state and event pair to call the given action.
         * Whenever the state transition is triggered, the given action is called.
         *
         * @return This state machine.
         * @throws FatalError If the state and event pair is already declared.
         */
        @NonNull
        public StateMachine<TState, TEvent> handler(@NonNull TransitionAction<TState> handler) {
            // Turns the checked duplicate-declaration exception into a FatalError, so declarations
            // can be chained without try/catch.
            try {
                return action(handler);
            } catch (InvalidStateTransitionException e) {
                throw new FatalError("State machine transition handler declaration threw exception", e);
            }
        }
    }

    private class StateTransition {
        @NonNull
        private final TState mState;
        @NonNull
        private final TransitionAction<TState> mTransitionAction;

        private StateTransition(@NonNull TState s, @NonNull TransitionAction<TState> transitionAction) {
            mState = s;
            mTransitionAction = transitionAction;
        }

        private void transit(@Nullable Object arg) {
            TState fromState = getCurrentState();
            // An event whose end state equals the current state does nothing: no state is emitted
            // and the action is not called.
            if (fromState == mState) {
                return;
            }
            // The state is updated and emitted before the action runs. Inside the action,
            // getCurrentState() already returns the new state, and fromState holds the old one.
            enterState(mState);
            mTransitionAction.call(arg, fromState);
        }
    }

    /**
     * Keyed by the packed state/event ordinals from getTransitionMapKey, so each start state and
     * event pair maps to at most one transition.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, StateTransition> mTransitionStateMap = new HashMap<>();

    private TState mCurrentState;
    /**
     * BehaviorSubject replays the latest entered state to new subscribers. The initial state is
     * never emitted, because the constructor does not call onNext.
     */
    private BehaviorSubject<TState> mStateChanges = BehaviorSubject.create();

    /**
     * Constructs a new state machine.
     *
     * @param initialState the initial state
     */
    StateMachine(TState initialState) {
        // Sets the state without emitting it on getStateChanges.
        mCurrentState = initialState;
    }

    /**
     * Unregisters state and event handlers.
     */
    void dispose() {
        // Only the transitions are cleared. The state stream is not completed, and any later
        // trigger throws FatalError because no transition exists.
        mTransitionStateMap.clear();
    }

    /**
     * Returns the state machine's current state.
     *
     * @return the current state
     */
    @NonNull TState getCurrentState() {
        return mCurrentState;
    }

    /**
     * Returns a stream that describes the states that the machine enters.
     *
     * @return a stream that describes the states that the machine enters
     */
    public Observable<TState> getStateChanges() {
        return mStateChanges;
    }

    /**
     * Adds an action that is triggered when TEvent is triggered and the
     * machine is in a start state from the given array.
     *
     * @param toState   the end state
     * @param fromArray possible start states
     * @param event     the event that causes a transition
     * @param action    the action executed on the transition
     * @throws InvalidStateTransitionException If one of the start
     *                                         state - event pairs is already declared.
     */
    StateMachine<TState, TEvent> transitionTo(
            @NonNull TState toState,
            @NonNull TState[] fromArray,
            @NonNull TEvent event,
            @NonNull TransitionAction<TState> action)
            throws InvalidStateTransitionException {

        // create the transitions
        for (TState fromState : fromArray) {
            // Registers pairs one at a time. If a later pair is a duplicate, the pairs already
            // added by this loop stay registered when the exception is thrown.
            transitionTo(toState, fromState, event, action);
        }

        return this;
    }

    /**
     * Creates a builder for declaring and registering a transition.
     *
     * @return a builder that guides users through valid transition declaration
     */
    @NonNull StateMachine<TState, TEvent>.TransitionBuilder transition() {
        return new TransitionBuilder();
    }

    /**
     * Creates a builder for a transition that ends in the given state.
     *
     * @param toState the end state
     * @return a builder with the end state set
     */
    @NonNull StateMachine<TState, TEvent>.TransitionBuilder transitionTo(@NonNull TState toState) {
        // Shortcut for transition().to(toState). The caller still has to call from and withEvent
        // before registering.
        return transition().to(toState);
    }

    /**
     * Adds an action that is triggered when TEvent is triggered and the machine
     * is in the given start state.
     *
     * @param toState   the end state
     * @param fromState the start state
     * @param event     the state transition event
     * @param action    the action to execute
     * @return {@code this}
     * @throws InvalidStateTransitionException If the start state - event
     *                                         pair is already declared.
     */
    @NonNull StateMachine<TState, TEvent> transitionTo(
            @NonNull TState toState,
            @NonNull TState fromState,
            @NonNull TEvent event,
            @NonNull TransitionAction<TState> action)
            throws InvalidStateTransitionException {

        Integer key = getTransitionMapKey(fromState, event);
        // Rejects a second declaration for the same start state and event, even when it names the
        // same end state.
        if (mTransitionStateMap.containsKey(key)) {
            throw
                    new InvalidStateTransitionException(toState.name(), fromState.name(), event.name());
        }

        mTransitionStateMap.put(key, new StateTransition(toState, action));

        return this;
    }

    /**
     * Triggers the event. If a <state + event> action exists,
     * performs it.
     *
     * @param event the state transition event
     * @param arg   the argument passed to an action
     * @throws StateTransitionDoesNotExistException If no transition exists for the current state and event.
     */
    synchronized void triggerOrThrow(
            @NonNull TEvent event,
            @Nullable Object arg)
            throws StateTransitionDoesNotExistException {
        // The lock on this machine covers the lookup, the state change and the action. Java
        // monitors are reentrant, so an action can trigger another event on the same thread.
        Integer key = getTransitionMapKey(mCurrentState, event);
        StateTransition transition = null;
        if (mTransitionStateMap.containsKey(key)) {
            transition = mTransitionStateMap.get(key);
        }

        if (transition == null) {
            throw
                    new StateTransitionDoesNotExistException(mCurrentState.toString(), event.toString());
        }

        transition.transit(arg);
    }

    /**
     * Triggers the event. If a {@code <{@link #mCurrentState} + event>} action exists,
     * performs it.
     * <p>
     * Unlike {@code triggerOrThrow}, a missing transition is treated as a programming
     * error and raised as a {@link FatalError}.
     *
     * @param event the state transition event
     * @param arg   the argument passed to an action
     */
    void trigger(@NonNull TEvent event, @Nullable Object arg) {
        try {
            // A missing transition becomes a FatalError, so callers need no checked-exception
            // handling.
            triggerOrThrow(event, arg);
        } catch (StateTransitionDoesNotExistException e) {
            throw new FatalError("can't trigger", e);
        }
    }

    /**
     * Operates like a trigger(event, null) call.
     * <p>
     * {@see trigger(event, arg)}.
     */
    void trigger(@NonNull TEvent event) {
        trigger(event, null);
    }


    private void enterState(TState state) {
        mCurrentState = state;
        mStateChanges.onNext(state);
    }

    /*
     * Combines the two enum ordinals into one integer key: the state ordinal
     * in the high 16 bits and the event ordinal in the low 16 bits.
     */
    private int getTransitionMapKey(TState state, TEvent event) {
        // Each ordinal must fit in 15 bits, so the two fields cannot overlap and the packed key
        // stays a positive int.
        Util.Assert(state.ordinal() < Short.MAX_VALUE, "State count is too high");
        Util.Assert(event.ordinal() < Short.MAX_VALUE, "Event count is too high");

        // Shift binds tighter than |. For example, state ordinal 2 and event ordinal 5 give (2 <<
        // 16) | 5 = 131077.
        return state.ordinal() << Short.SIZE | event.ordinal();
    }
}
