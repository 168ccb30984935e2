/*
 * Runs one repository save call. On success it appends the returned files to the caller's list and
 * passes that list on. On failure it reports the fixed string "apiFailed".
 */
package com.velravio.cms.repositories

import java.io.File

class SaveFilesContinuation(
    private val repository: CMSRepository,
    private val params: HashMap<String, String>,
    private val files: ArrayList<File>,
    private val onSuccess: (files: ArrayList<File>) -> Unit,
    private val onFailure: (error: String) -> Unit
) {
    suspend fun save() {
        repository.saveFileCall(
            params,
            {
                files.addAll(it)
                onSuccess(files)
            },
            {
                onFailure.invoke("apiFailed")
            }
        )
    }
}
