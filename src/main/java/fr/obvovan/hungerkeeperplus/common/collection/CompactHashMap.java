package fr.obvovan.hungerkeeperplus.common.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * A hash based {@link Map}, the base of {@link PlayerMap}
 * 
 * @param <K>
 *            The type of the keys
 * @param <V>
 *            The type of the values
 */
public class CompactHashMap<K, V> extends HashMap<K, V> {

    /**
     * Declared so the serial form does not rest on a computed default id.
     */
    private static final long serialVersionUID = 1L;

}
