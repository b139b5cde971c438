package fr.obvovan.hungerkeeperplus.common.collection;

import java.util.HashSet;
import java.util.Set;

/**
 * A hash based {@link Set}, the base of {@link PlayerSet}
 * 
 * @param <E>
 *            The type of the elements
 */
public class CompactHashSet<E> extends HashSet<E> {

    /**
     * HashSet is Serializable; a fixed id avoids a computed default.
     */
    private static final long serialVersionUID = 1L;

}
