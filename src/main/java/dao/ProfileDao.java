package dao;

/** A DAO of the social cache database (SocialDatabase); the tree's callers ask it nothing yet. */
public interface ProfileDao {
}
