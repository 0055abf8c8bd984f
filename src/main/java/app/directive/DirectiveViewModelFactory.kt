/*
 * Creates DirectiveViewModel for a ViewModelProvider and passes it the WtdApi it was given. Any
 * other requested class throws IllegalArgumentException.
 */
package app.directive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.WtdApi

public class DirectiveViewModelFactory(
  private val directiveDao: WtdApi
) : ViewModelProvider.Factory {
  public override fun <T : ViewModel> create(modelClass: Class<T>): T {
    if (modelClass.isAssignableFrom(DirectiveViewModel::class.java))                     {
      // The unchecked cast holds because the class check above passed.
      return DirectiveViewModel(directiveDao) as T
    }
    throw IllegalArgumentException("Unknown view model class")
  }
}
