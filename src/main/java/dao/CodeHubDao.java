package dao;

/** The DAO of the Code Hub's cache database (CodeHubCacheDB); the tree's callers ask it nothing yet. */
public interface CodeHubDao {
}
