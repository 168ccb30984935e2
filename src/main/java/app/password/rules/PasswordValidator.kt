/*
 * Checks a password against a fixed list of five rules and reports, for each one, its label and
 * whether it passed. Every rule is a predicate on the whole string, paired with a display text,
 * and evaluate runs them all in declaration order without stopping at the first failure.
 */
package app.password.rules

import com.dorrimex.android.common.util.Text
import com.elnetia.android.gp.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import passwordcheck.PasswordRule

class PasswordValidator {

  companion object {
    private const val MIN_PASSWORD_LENGTH = 8
  }

  /**
   * This order is the order of the reported results; the limits shown in the labels are written
   * apart from the checks, so changing a limit means changing both places.
   */
  private val rules: ImmutableList<RuleDefinition> = persistentListOf(
    RuleDefinition(
      Text.formatted(
        R.string.component_register__password_rule_minimum_characters,
        Text.Formatted.Arg.intArg(MIN_PASSWORD_LENGTH)
      ),
      MinLengthRule
    ),
    RuleDefinition(
      Text.formatted(
        R.string.component_register__password_rule_maximum_characters,
        Text.Formatted.Arg.intArg(64)
      ),
      MaxLengthRule
    ),
    RuleDefinition(
      Text.resource(R.string.component_register__password_rule_one_number),
      DigitRule
    ),
    RuleDefinition(
      Text.resource(R.string.component_register__password_rule_one_uppercase_character),
      UppercaseRule
    ),
    RuleDefinition(
      Text.resource(R.string.component_register__password_rule_one_lowercase_character),
      LowercaseRule
    )
  )

  private object MinLengthRule : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
      // Counts UTF-16 chars, so "abc12345" (8) passes and "abc1234" (7) fails.
      return it.length >= MIN_PASSWORD_LENGTH
    }
  }

  private object MaxLengthRule : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
      return it.length <= 64
    }
  }

  private object DigitRule : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
      return text.any(Character::isDigit)
    }
  }

  private object UppercaseRule : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
      return text.any(Character::isUpperCase)
    }
  }

  private object LowercaseRule : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
      return text.any(Character::isLowerCase)
    }
  }

  private class RuleDefinition(
    val label: Text,
    val rule: (String) -> Boolean
  )

  /**
   * An empty password yields minimum length false, maximum length true, and the three character
   * checks false.
   */
  fun evaluate(password: String): ImmutableList<PasswordRule> {
    return rules.map { rule ->
      PasswordRule(rule.label, rule.rule(password))
    }.toImmutableList()
  }
}
