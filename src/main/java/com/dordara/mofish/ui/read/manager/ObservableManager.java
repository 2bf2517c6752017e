/*
 * Event bus keyed by event name: each name maps to a set of Function observers, and every method
 * locks on one private object so that registration, removal and notification don't interleave.
 * Callers register under a name, and later call notify with that name to run an observer and get
 * its result cast to Result. Because observers are kept in a Set per name, registering the same
 * observer twice keeps one copy.
 */
package com.dordara.mofish.ui.read.manager;

import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.ObservableIterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ObservableManager<Param, Result> implements ObservableIterface<Function, Param, Result> {
    private HashMap<String, Set<Function>> _mapping;
    private final Object _lockObj = new Object();
    private static ObservableManager _instance = null;

    private ObservableManager() {
        _mapping = new HashMap<>();
    }

    /**
     * Returns the one shared instance, created on the first call. The method is synchronized, so
     * concurrent first calls get the same object.
     */
    public static synchronized ObservableManager newInstance() {
        if (_instance == null)
            _instance = new ObservableManager();
        return _instance;
    }

    public void registerObserver(String event, Function observer) {
        synchronized (_lockObj) {
            Set<Function> functions;
            if (!_mapping.containsKey(event)) {
                functions = new HashSet<>();
                _mapping.put(event, functions);
            } else {
                functions = _mapping.get(event);
            }
            functions.add(observer);
        }
    }

    public void removeObserver(String event) {
        synchronized (_lockObj) {
            _mapping.remove(event);
        }
    }

    /**
     * Removes the observer from every event but keeps the emptied sets, so isConstain still
     * reports those events. The (event, observer) overload below drops the key once its set is
     * empty.
     */
    public void removeObserver(Function observer) {
        synchronized (_lockObj) {
            for (String event : _mapping.keySet()) {
                _mapping.get(event).remove(observer);
            }
        }
    }

    public void removeObserver(String event, Function observer) {
        synchronized (_lockObj) {
            if (_mapping.containsKey(event)) {
                _mapping.get(event).remove(observer);
                if (_mapping.get(event).isEmpty())
                    _mapping.remove(event);
            }
        }
    }

    /**
     * Returns the stored set itself, not a copy, so additions or removals made through it change
     * what notify sees.
     */
    public Set<Function> getObserver(String event) {
        synchronized (_lockObj) {
            return _mapping.containsKey(event) ? _mapping.get(event) : null;
        }
    }

    public void clear() {
        synchronized (_lockObj) {
            _mapping.clear();
        }
    }

    /**
     * Returns null when the event is unknown or its set is empty. Which observer comes first
     * follows HashSet iteration order.
     */
    public Result notify(String event, Param... obj) {
        synchronized (_lockObj) {
            if (_mapping.containsKey(event)) {
                // only the first registered observer is invoked
                for (Function func : _mapping.get(event)) {
                    return (Result) func.function(obj);
                }
            }
            return null;
        }
    }

    public boolean isConstain(String event)
    {
        synchronized (_lockObj)
        {
            if (_mapping != null)
                return _mapping.containsKey(event);
            return false;
        }
    }
}
